// Stand-in for the SlideDateTimePicker library's SlideDateTimeListener (JitPack-era, not served by any registry here).
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() { }
}
