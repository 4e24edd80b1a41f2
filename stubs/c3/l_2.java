package c3;

/** Stand-in for media3's SectionPayloadReader under its machine-made names: b initialises, d consumes one section. */
public interface l_2 {
    void b(androidx.media3.common.util.TimestampAdjuster timestampAdjuster, e2.l_2 extractorOutput, n_2 idGenerator);

    void d(androidx.media3.common.util.ParsableByteArray sectionData);
}
