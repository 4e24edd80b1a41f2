package requests;

/** The value a kind-23 MultiTypeWrapper holds, which its toString prints as the fragment it stands for; no member of it is called. */
public class SharedStatement {
}
