package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ParseErrorConsumer implements Consumer<ParseError> {

    /**
     * One instance serves every caller, since it holds no state.
     */
    public static final ParseErrorConsumer INSTANCE = new ParseErrorConsumer();

    private ParseErrorConsumer() {
    }

    @Override
    public final void accept(ParseError parseError) {
        // Parse errors are ignored.
    }
}
