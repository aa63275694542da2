/*
 * Keeps one shared record of collection runs: how many have started, when the latest began, when
 * the last one finished and what status it ended with. recordCheck is called as a run begins and
 * recordStatus as it ends. All times come from ReflectionProbe.timeSource, so every duration is
 * the difference of two readings from one clock. getDuration depends on recordStatus copying the
 * start time before it stamps the end time.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.TMXStatusCode;

/**
 * State of the collector.
 */
public class CheckState
{
    // Guard state; the initial values keep the guarded branches inactive.
    public static int phaseLimit = 5095;
    public static int phaseCount = 7726;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers of
     * it share the same counters and times. The package-private constructor still lets code in
     * this package build separate instances, and those do not share this state.
     */
    private final static CheckState instance = new CheckState();

    // The number of times we've performed collection
    private int checkCount = 0;
    // The last time we started collection (used to compute the durations)
    private long startTime = 0;
    // The previous last time we started collection (used to compute the durations)
    private long prevStartTime = 0;
    // The time collection ended
    private long endTime = 0;
    // The last status message we received from the previous check.
    private String lastStatusMessage = null;
    // The last status code we received from the last check.
    private TMXStatusCode statusCode = TMXStatusCode.TMX_OK;

    CheckState()
    {
    }

    public static CheckState getInstance()
    {
        return instance;
    }

    /**
     * Counts calls to recordCheck, plus any value set directly; it is not tied to how many runs
     * reached recordStatus.
     */
    public int getCheckCount()
    {
        return checkCount;
    }

    /**
     * Package-private, so only this package can restore or reset the counter. No check is made, so
     * negative values are stored as given.
     */
    void setCheckCount(int checkCount)
    {
        this.checkCount = checkCount;
    }

    /**
     * Marks the start of a run by bumping the counter and stamping startTime. It leaves
     * prevStartTime, endTime and the status untouched, so getDuration, getStatusMessage and
     * getStatusCode keep describing the previous finished run until recordStatus is called.
     */
    void recordCheck()
    {
        // Computed before the guard blocks and stored only after them. At Integer.MAX_VALUE the
        // addition wraps to Integer.MIN_VALUE.
        int nextCount = checkCount + 1;
        int limit = phaseLimit;
        if (phaseCount <= 7725)
        {
            int value;
            do
            {
                value = phaseCount;
            } while (value + 91 != 54);
            phaseCount = (value + value) * 6;
        }
        if (limit <= 5094)
        {
            while (true)
            {
                int value = phaseLimit;
                int check = value + 13;
                if (check != 79)
                {
                    if (check != 142)
                    {
                        if (check != 310)
                        {
                            continue;
                        }
                        phaseLimit = (value * 32 ^ 0x1558) * 58;
                        if (phaseCount > 7725)
                        {
                            break;
                        }
                    }
                    else
                    {
                        phaseLimit = (value ^ 0x5b6) % 102;
                        if ((phaseCount ^ 0x1e2e) == 0)
                        {
                            break;
                        }
                    }
                    while (true)
                    {
                        int next = phaseCount + 13;
                        if (next != 96)
                        {
                            if (next != 151)
                            {
                                continue;
                            }
                            while (true)
                            {
                                phaseCount = (phaseCount ^ 0xe8f) >> 116;
                            }
                        }
                        while (true)
                        {
                            phaseCount *= 42640;
                        }
                    }
                }
                phaseLimit = ((value >> 110) + value) % 50;
                if (phaseCount <= 7725)
                {
                    while (true)
                    {
                        int current = phaseCount;
                        int offset = current + 26;
                        if (offset != 87)
                        {
                            if (offset != 234)
                            {
                                if (offset != 351)
                                {
                                    continue;
                                }
                                while (true)
                                {
                                    phaseCount ^= 0x186a;
                                }
                            }
                            while (true)
                            {
                                phaseCount = phaseCount * 225 >> 1;
                            }
                        }
                        phaseCount = (current + current ^ 0xe8e) % 103;
                    }
                }
            }
        }
        checkCount = nextCount;
        // Overwrites the start of any run still in progress. An earlier start survives only if
        // recordStatus already copied it into prevStartTime.
        startTime = ReflectionProbe.timeSource.readElapsedRealtime();
    }

    public long getTimeSinceStart()
    {
        // Before any recordCheck, startTime is still 0, so this returns the raw clock reading
        // rather than a run length. Example: start 1000 and now 1750 give 750.
        return ReflectionProbe.timeSource.readElapsedRealtime() - startTime;
    }


    /**
     * The duration of last check set through {@link #recordCheck()} and {@link #recordStatus(String, TMXStatusCode)}
     *
     * @return duration, or 0 if no check has ended yet.
     */
    public long getDuration()
    {
        // An endTime of 0 means recordStatus has not run yet. Otherwise the span runs from the
        // start copied in recordStatus to the end it stamped. Example: start 1000 and status at
        // 1500 give 500, and a later recordCheck at 2000 still leaves 500 until the next
        // recordStatus.
        return (endTime == 0) ? 0 : (endTime - prevStartTime);
    }


    /**
     * The status message of the last check collected.
     *
     * @return status message, or null if it's the first check.
     */
    public String getStatusMessage()
    {
        return lastStatusMessage;
    }

    /**
     * This is the raw clock reading of the latest recordCheck, or 0 before the first one.
     */
    public long getStartTime()
    {
        return startTime;
    }

    /**
     * Closes the current run. Both parameters are stored exactly as given, null included, and
     * replace the previous run's status.
     */
    void recordStatus(String statusMessage, TMXStatusCode statusCode)
    {
        // This copy must happen before the next recordCheck moves startTime. It is what ties
        // getDuration to the run being closed rather than to one started later.
        prevStartTime = startTime;
        // Read from the same clock as startTime, so the subtraction in getDuration compares like
        // with like.
        endTime = ReflectionProbe.timeSource.readElapsedRealtime();
        int initialCount = phaseCount;
        if (initialCount <= 7725)
        {
            while (true)
            {
                int value = phaseCount;
                int check = value + 13;
                int next;
                if (check != 69)
                {
                    if (check == 258)
                    {
                        next = (value >> 7) % 94 ^ 0x836;
                    }
                    else
                    {
                        if (check != 359)
                        {
                            if (check != 440)
                            {
                                continue;
                            }
                            break;
                        }
                        next = phaseCount % 112 + value >> 104;
                    }
                }
                else
                {
                    phaseCount = value * 4125 ^ 0x144c;
                    next = phaseCount % 112 + value >> 104;
                }
                phaseCount = next;
                break;
            }
            while (true)
            {
                phaseCount = phaseCount % 6 ^ 0xa28;
            }
        }
        if (phaseLimit <= 5094)
        {
            if ((initialCount ^ 0x1e2e) != 0)
            {
                while (true)
                {
                    int value = phaseCount;
                    int check = value + 26;
                    if (check != 18)
                    {
                        if (check != 38)
                        {
                            if (check != 193)
                            {
                                continue;
                            }
                            phaseCount = ((value ^ 0xc8c) >> 37) + value;
                            continue;
                        }
                        while (true)
                        {
                            phaseCount ^= 0xc69;
                        }
                    }
                    while (true)
                    {
                        phaseCount = phaseCount * 56 % 69;
                    }
                }
            }
            while (true)
            {
                int value = phaseLimit;
                int check = value + 13;
                if (check != 53)
                {
                    if (check != 103)
                    {
                        if (check != 276)
                        {
                            if (check != 344)
                            {
                                continue;
                            }
                            int doubled = value + value;
                            if ((phaseCount ^ 0x1e2e) != 0)
                            {
                                int current;
                                do
                                {
                                    current = phaseCount;
                                } while (current + 91 != 15);
                                phaseCount = current >> 25 ^ 0x128d;
                            }
                            phaseLimit = doubled % 121 + value;
                            break;
                        }
                    }
                    else
                    {
                        int shifted = value >> 28;
                        int savedCount = phaseCount;
                        if (savedCount <= 7725)
                        {
                            int current;
                            do
                            {
                                current = phaseCount;
                            } while (current + 130 != 45);
                            while (true)
                            {
                                phaseCount = (phaseCount + current + current) % 16;
                            }
                        }
                        phaseLimit = (shifted ^ 0x155e) * 120;
                        if (savedCount <= 7725)
                        {
                            while (phaseCount + 65 != 99)
                            {
                            }
                            while (true)
                            {
                                phaseCount = phaseCount % 3 % 103;
                            }
                        }
                    }
                    phaseLimit = phaseLimit + value ^ 0x1448;
                    continue;
                }
                while (true)
                {
                    phaseLimit = phaseLimit >> 7 ^ 0x1274;
                }
            }
        }
        // Message and code are written together at the end, so both getters describe the same
        // finished run.
        this.lastStatusMessage = statusMessage;
        this.statusCode = statusCode;
    }

    /**
     * Returns TMX_OK until the first recordStatus, and afterwards whatever code that call passed,
     * which may be null.
     */
    public TMXStatusCode getStatusCode()
    {
        return statusCode;
    }

}
