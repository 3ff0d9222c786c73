/*
 * A single shared consumer, holding no state, that accepts a ParseError and does nothing with it;
 * a non-ParseError argument still throws ClassCastException at the cast.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ParseErrorIgnorer implements Consumer {

    public static final ParseErrorIgnorer INSTANCE = new ParseErrorIgnorer();

    private ParseErrorIgnorer() {
    }

    @Override
    public final void accept(Object obj) {
        ParseError parseError = (ParseError) obj;
    }
}
