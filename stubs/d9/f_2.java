package d9;

/** Stand-in for FirebaseApp under its machine-made name (Firebase is not rebuilt). */
public class f_2 {
}
