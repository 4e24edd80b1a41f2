package dn;

/** Stand-in for kotlin-reflect's DeserializationContext: the components and tables a class is read with under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class j_2 {
    public final Object components;
    public final Object nameResolver;
    public final Object containingDeclaration;

    public j_2(Object components, Object nameResolver, Object containingDeclaration, Object typeTable,
               Object versionRequirementTable, Object metadataVersion, Object containerSource, Object parentTypeDeserializer,
               java.util.List<Object> typeParameters) {
        this.components = components;
        this.nameResolver = nameResolver;
        this.containingDeclaration = containingDeclaration;
    }
}
