package com.ads.mediation.bridge;

import java.io.IOException;
import java.io.Writer;

/**
 * A CodePointTranslator helps in the implementation of a class which will translate input into
 * another set of code points
 */
@Deprecated
public abstract class CodePointTranslator extends TextTranslator {

    @Override
    public final int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        final boolean consumed = translateCodePoint(Character.codePointAt(input, index), out);
        return consumed ? 1 : 0;
    }

    /**
     * Translate the specified code point into another.
     *
     * @param codepoint int character input to translate
     * @param out Writer to optionally push the translated output to
     * @return boolean as to whether translation occurred or not
     * @throws IOException if and only if the Writer produces an IOException
     */
    public abstract boolean translateCodePoint(int codepoint, Writer out) throws IOException;

}
