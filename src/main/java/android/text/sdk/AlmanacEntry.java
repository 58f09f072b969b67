/*
 * Copies one HuangLiEntity row into fields named for the screen. Only code in this package can
 * call from, because it is package-private.
 */
package android.text.sdk;

/** The almanac of one day as the calendar screen shows it. */
public class AlmanacEntry {
    public String yearGanzhi;
    public String monthGanzhi;
    public String dayGanzhi;
    public String yearWuxing;
    public String monthWuxing;
    public String dayWuxing;
    public String chongsha;
    public String taishen;
    public String yi;
    public String ji;
    public String jishen;
    public String xiongshen;

    static AlmanacEntry from(HuangLiEntity row) {
        AlmanacEntry entry = new AlmanacEntry();
        entry.yearGanzhi = row.tiangandizhiyear;
        entry.monthGanzhi = row.tiangandizhimonth;
        entry.dayGanzhi = row.tiangandizhiday;
        entry.yearWuxing = row.wuxingnayear;
        entry.monthWuxing = row.wuxingnamonth;
        // dayWuxing comes from the row's wuxingjiazi column, not from a column with "day" in its
        // name.
        entry.dayWuxing = row.wuxingjiazi;
        entry.chongsha = row.chongsha;
        entry.taishen = row.taishen;
        // The names do not match one to one: yi takes fitness, ji takes taboo, jishen takes
        // shenwei and xiongshen takes suisha.
        entry.yi = row.fitness;
        entry.ji = row.taboo;
        entry.jishen = row.shenwei;
        entry.xiongshen = row.suisha;
        return entry;
    }
}
