// Stand-in for the dynamic links service's link record (the service is refused by the registry):
// read from an intent extra as a safe parcel, field 1 the short link and field 2 the deep link.
package com.google.firebase.dynamiclinks.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class DynamicLinkData extends AbstractSafeParcelable {
    private final String dynamicLink;
    private final String deepLink;

    public DynamicLinkData(String dynamicLink, String deepLink) {
        this.dynamicLink = dynamicLink;
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, dynamicLink, false);
        SafeParcelWriter.writeString(dest, 2, deepLink, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<DynamicLinkData> CREATOR = new Parcelable.Creator<DynamicLinkData>() {
        @Override
        public DynamicLinkData createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            String link = null;
            String deep = null;
            while (in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        link = SafeParcelReader.createString(in, header);
                        break;
                    case 2:
                        deep = SafeParcelReader.createString(in, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new DynamicLinkData(link, deep);
        }

        @Override
        public DynamicLinkData[] newArray(int size) {
            return new DynamicLinkData[size];
        }
    };
}
