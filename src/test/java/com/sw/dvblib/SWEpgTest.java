/*
 * Unit tests that drive SWEpg against the shared DtvManagerStandIn, reusing EpgExample's builders
 * for times, events and programs. They check the singleton's lifecycle, that calls reach the
 * device, how events are counted, chained and looked up, what an empty service yields, which
 * events the schedule keeps across a local midnight, and how the playing program's event is
 * matched by name. Because the device keeps every added event for the whole run, each test uses
 * its own service id.
 */
package com.sw.dvblib;

import static com.sw.dvblib.EpgExample.DAY;
import static com.sw.dvblib.EpgExample.event;
import static com.sw.dvblib.EpgExample.program;
import static com.sw.dvblib.EpgExample.time;
import static org.junit.Assert.*;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.konka.hardware.dtvmanager.V1_0.DtvManagerStandIn;
import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;

@RunWith(RobolectricTestRunner.class)
public class SWEpgTest {

    final DtvManagerStandIn device = DtvManagerStandIn.INSTANCE;
    /**
     * JUnit builds a new test object per test, so this takes whatever singleton exists when that
     * test starts, even after another test called Destory.
     */
    final SWEpg epg = SWEpg.GetInstance();

    // The device keeps events between tests: each test has its own service id.
    EpgEvent_t[] give(int serviceid, int count) {
        EpgEvent_t[] events = new EpgEvent_t[count];
        for (int i = 0; i < count; i++) {
            // Event i starts at 10+i o'clock on DAY and lasts an hour, so E0 runs 10:00-11:00 and
            // E1 11:00-12:00.
            events[i] = event("E" + i, time(DAY, 10 + i, 0), 60);
            device.addEvent(1, 2, serviceid, events[i]);
        }
        return events;
    }

    @Test
    public void instanceIsSharedUntilDestroyed() {
        SWEpg first = SWEpg.CreateInstance();
        assertSame(first, SWEpg.GetInstance());
        // After Destory, GetInstance is expected to build a new object rather than return the old
        // one.
        SWEpg.Destory();
        assertNotSame(first, SWEpg.GetInstance());
    }

    @Test
    public void requestAndLanguageReachTheDevice() {
        assertEquals(0, epg.sentDataReq(1, 2, 10));
        assertArrayEquals(new int[] {1, 2, 10}, device.lastRequest);
        assertEquals(0, epg.setLanguage("deu"));
        assertEquals("deu", device.language);
    }

    @Test
    public void countChainIndexAndPresentFollowing() {
        EpgEvent_t[] e = give(11, 3);
        assertEquals(3, epg.getEitNumOfServID(1, 2, 11));
        // The header index fetches the first event, each event's sNextveit_index leads to the
        // next, and the last event's index stays 0, ending the chain.
        assertSame(e[0], epg.getNextEitOfService(epg.getEitHeaderOfServID(1, 2, 11)));
        assertSame(e[1], epg.getNextEitOfService(e[0].sNextveit_index));
        assertEquals(0, e[2].sNextveit_index);
        assertSame(e[2], epg.getEitOfServID(1, 2, 11, 2));
        // An index equal to the count is past the end and gives null.
        assertNull(epg.getEitOfServID(1, 2, 11, 3));
        // pf 0 and 1 give the first two events in order; pf 2 gives null.
        assertSame(e[0], epg.getPfEitOfServID(1, 2, 11, 0));
        assertSame(e[1], epg.getPfEitOfServID(1, 2, 11, 1));
        assertNull(epg.getPfEitOfServID(1, 2, 11, 2));
    }

    @Test
    public void serviceWithoutEvents() {
        // A service with no events reports header -1, count 0 and an empty, not null, schedule.
        assertEquals(-1, epg.getEitHeaderOfServID(1, 2, 13));
        assertEquals(0, epg.getEitNumOfServID(1, 2, 13));
        assertTrue(epg.getSchEitOfServID(1, 2, 13, time(DAY, 0, 0)).isEmpty());
    }

    @Test
    public void scheduleKeepsTheLocalDaysEventsNotYetEnded() {
        TimeZone zone = TimeZone.getDefault();
        // A fixed +2 hour zone makes the UTC events straddle local midnight; finally restores the
        // old default so later tests see the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            EpgEvent_t[] e = {
                event("ended", time(DAY, 22, 0), 30),          // local DAY+1 00:00-00:30
                event("ends at start", time(DAY, 22, 30), 30), // local 00:30-01:00
                event("on", time(DAY, 22, 50), 60),            // local 00:50-01:50
                event("day before", time(DAY, 21, 30), 120)};  // local DAY 23:30-01:30
            // From start local 01:00 only "on" stays: "ended" and "ends at start" end by 01:00,
            // and "day before" began on the previous local day though it runs to 01:30.
            for (EpgEvent_t event : e) {
                device.addEvent(1, 2, 14, event);
            }
            // start: local DAY+1 01:00
            assertEquals(List.of(e[2]), epg.getSchEitOfServID(1, 2, 14, time(DAY, 23, 0)));
            // A null start is expected to return every event in chain order, unfiltered.
            assertEquals(List.of(e), epg.getSchEitOfServID(1, 2, 14, null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void playingProgramsEventIsFoundByName() {
        EpgEvent_t[] e = give(15, 2);
        // The playing name E1 matches the second event; a name matching no event (E9) or no
        // playing program gives null.
        device.play(program(15, "E1"));
        assertSame(e[1], epg.getCurrProgPfInfo());
        device.play(program(15, "E9"));
        assertNull(epg.getCurrProgPfInfo());
        device.play(null);
        assertNull(epg.getCurrProgPfInfo());
    }
}
