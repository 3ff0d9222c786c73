// Stands in for the measurement SDK's observer factory: a(...) builds the volume observer.
package com.iab.omid.library.smaato.a;

import android.content.Context;
import android.os.Handler;

public class e {

    public d a(Handler handler, Context context, a settings, c listener) {
        return new d(handler, context, settings, listener);
    }
}
