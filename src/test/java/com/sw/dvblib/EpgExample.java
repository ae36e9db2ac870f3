/*
 * Runnable demonstration that loads the shared DtvManagerStandIn with three events on service (1,
 * 2, 3), marks a program as playing, and prints what SWEpg reports for the request, the language,
 * the event count, the present event, the playing event and the schedule from 12:00. Robolectric
 * supplies the Android classes, such as Log, that the wrappers call.
 */
package com.sw.dvblib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.konka.hardware.dtvmanager.V1_0.DtvManagerStandIn;
import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/** An example, not a test: mvn -q test -Dtest=EpgExample. Times are UTC. */
@RunWith(RobolectricTestRunner.class)
public class EpgExample {

    /**
     * MJD day number on which all example times are built; DAY + 1 is the following day.
     */
    static final int DAY = 61000; // MJD of 2025-11-21

    static UtcTime_t time(int day, int hour, int minutes) {
        UtcTime_t t = new UtcTime_t();
        t.utcdate = day;
        // Seconds since midnight: time(DAY, 11, 30) gives utctime 11*3600 + 30*60 = 41400.
        t.utctime = hour * 3600 + minutes * 60;
        return t;
    }

    static EpgEvent_t event(String name, UtcTime_t start, int durMinutes) {
        EpgEvent_t e = new EpgEvent_t();
        e.memEventName = name;
        e.utcStartData = start.utcdate;
        e.utcStartTime = start.utctime;
        // Duration is stored in seconds, so 90 minutes becomes 5400.
        e.DurSeconds = durMinutes * 60;
        return e;
    }

    /**
     * Sat and TsID are fixed at 1 and 2 to match the triples given to addEvent, so only the
     * service id varies.
     */
    static PDPMInfo_t program(int serviceid, String name) {
        PDPMInfo_t p = new PDPMInfo_t();
        p.Sat = 1;
        p.TsID = 2;
        p.ServID = serviceid;
        p.Name = name;
        return p;
    }

    @Test
    public void run() {
        // The broadcast: service (1, 2, 3) carries three events; its program "News" plays.
        DtvManagerStandIn device = DtvManagerStandIn.INSTANCE;
        device.addEvent(1, 2, 3, event("News 11:30-12:30", time(DAY, 11, 30), 60));
        device.addEvent(1, 2, 3, event("Film 12:30-14:00", time(DAY, 12, 30), 90));
        device.addEvent(1, 2, 3, event("Sport next day", time(DAY + 1, 10, 0), 60));
        // The program's name equals the first event's name, which is how getCurrProgPfInfo is
        // expected to find that event, as SWEpgTest checks.
        device.play(program(3, "News 11:30-12:30"));

        SWEpg epg = SWEpg.GetInstance();
        System.out.println("sentDataReq: " + epg.sentDataReq(1, 2, 3));
        System.out.println("setLanguage: " + epg.setLanguage("eng"));
        System.out.println("events: " + epg.getEitNumOfServID(1, 2, 3));
        System.out.println("present: " + epg.getPfEitOfServID(1, 2, 3, 0).memEventName);
        System.out.println("playing: " + epg.getCurrProgPfInfo().memEventName);
        System.out.println("schedule from 12:00:");
        // Under the rule SWEpgTest checks (same local day as the start, ending after it), a UTC
        // default zone prints News and Film but not Sport, which falls on DAY + 1.
        for (EpgEvent_t e : epg.getSchEitOfServID(1, 2, 3, time(DAY, 12, 0))) {
            System.out.println("  " + e.memEventName);
        }
    }
}
