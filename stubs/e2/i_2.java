package e2;

import java.lang.reflect.Constructor;

/** Stand-in for media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier under its machine-made name: h finds the extension extractor's constructor. */
public interface i_2 {
    Constructor<?> h() throws ClassNotFoundException, NoSuchMethodException;
}
