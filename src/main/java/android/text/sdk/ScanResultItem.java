package android.text.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One risk found by the virus scan: name is shown while scanning, title in the result list.
 */
public class ScanResultItem implements Parcelable {
    public String name;
    public String title;
    public String packageName;
    public boolean selected;

    public ScanResultItem() {
    }

    public ScanResultItem(String name, String title, String packageName, boolean selected) {
        this.name = name;
        this.title = title;
        this.packageName = packageName;
        this.selected = selected;
    }

    protected ScanResultItem(Parcel in) {
        name = in.readString();
        title = in.readString();
        packageName = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResultItem> CREATOR = new Creator<ScanResultItem>() {
        @Override
        public ScanResultItem createFromParcel(Parcel in) {
            return new ScanResultItem(in);
        }

        @Override
        public ScanResultItem[] newArray(int size) {
            return new ScanResultItem[size];
        }
    };
}
