package android.text.sdk;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/** One day of the almanac (table HuangLi). */
@Entity(tableName = "HuangLi")
public class HuangLiEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String gregoriandate;
    public String lunardate;
    @ColumnInfo(name = "lunar_festival")
    public String lunarFestival;
    public String festival;
    public String fitness;
    public String taboo;
    public String shenwei;
    public String taishen;
    public String chongsha;
    public String suisha;
    public String wuxingjiazi;
    public String wuxingnayear;
    public String wuxingnamonth;
    public String xingsu;
    public String pengzu;
    public String jianshen;
    public String tiangandizhiyear;
    public String tiangandizhimonth;
    public String tiangandizhiday;
    public String lmonthname;
    public String shengxiao;
    public String lubarmonth;
    public String lunarday;
    public String jieqi;
}
