package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class QsParamConsumer implements Consumer<String> {

    public final HashMap params;

    public QsParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String qs) {
        // A later value replaces an earlier one; HashMap also stores null.
        params.put("qs", qs);
    }
}
