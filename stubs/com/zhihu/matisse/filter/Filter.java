// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: a check on the picked
// images of the types it names; returning an IncapableCause drops the image from the result.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** Whether this filter checks images of the given MIME type. */
    public boolean needFiltering(String mimeType) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
