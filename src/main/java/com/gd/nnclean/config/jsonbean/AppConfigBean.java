package com.gd.nnclean.config.jsonbean;

/**
 * The app's cleaning config (Gson bean): the ignore lists of the process cleaner and the CPU
 * temperature limits of the cooler. Without a loaded config the defaults apply.
 */
public class AppConfigBean {

    public IgnoreList ignoreList;
    public Interval interval = new Interval();

    public IgnoreList getIgnoreList() {
        return ignoreList;
    }

    public Interval getInterval() {
        return interval;
    }

    /** Package names to add to / take from the built-in lists (first character marks which). */
    public static class IgnoreList {
        public String[] sys_process;
        public String[] no_show_pkg;

        public String[] getSys_process() {
            return sys_process;
        }

        public String[] getNo_show_pkg() {
            return no_show_pkg;
        }
    }

    public static class Interval {
        public CpuCondition cpuCondition = new CpuCondition();

        public CpuCondition getCpuCondition() {
            return cpuCondition;
        }
    }

    /** CPU temperatures in degrees Celsius: normal up to the minimum, hot from the maximum. */
    public static class CpuCondition {
        public int CPUCool_temp_Min = 40;
        public int CPUCool_temp_Max = 55;

        public int getCPUCool_temp_Max() {
            return CPUCool_temp_Max;
        }

        public int getCPUCool_temp_Min() {
            return CPUCool_temp_Min;
        }
    }
}
