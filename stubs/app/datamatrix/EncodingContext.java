package app.datamatrix;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/** Stand-in for zxing's package-private Data Matrix EncoderContext: the message, read position, codewords written and the chosen symbol. */
public class EncodingContext {
    public final String message;
    public int pos;
    public int newEncoding = -1;
    public int skipAtEnd;
    public final StringBuilder codewords;
    public SymbolInfo symbolInfo;

    public EncodingContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public boolean hasMoreCharacters() {
        return pos < message.length() - skipAtEnd;
    }

    public char currentChar() {
        return message.charAt(pos);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public void updateSymbolInfo(int length) {
        if (symbolInfo == null || length > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(length);
        }
    }
}
