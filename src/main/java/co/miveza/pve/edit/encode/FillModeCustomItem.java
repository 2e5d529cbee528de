/*
 * Parcelable holder of six float placement values: x and y offsets, width, height, rotation and
 * alpha. The parcel order is offsetX, offsetY, width, height, rotation, alpha, which differs from
 * the field declaration order. The reading constructor and writeToParcel must keep exactly that
 * sequence.
 */
package co.miveza.pve.edit.encode;

import android.os.Parcel;
import android.os.Parcelable;

public class FillModeCustomItem implements Parcelable {

    public final float offsetX;
    public final float offsetY;
    public final float rotation;
    public final float width;
    public final float height;

    public final float alpha;

    /**
     * Reads in the same order that writeToParcel writes; swapping two reads would silently
     * exchange values, for example width and rotation.
     */
    public FillModeCustomItem(Parcel in) {
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        alpha = in.readFloat();
    }

    public static final Creator<FillModeCustomItem> CREATOR = new Creator<FillModeCustomItem>() {
        @Override
        public FillModeCustomItem createFromParcel(Parcel in) {
            return new FillModeCustomItem(in);
        }

        @Override
        public FillModeCustomItem[] newArray(int size) {
            return new FillModeCustomItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeFloat(alpha);
    }
}
