package mv.gov.mma.viya.network;

/**
 * Stand-in for the encryption library that decodes the API key resources; that library is not
 * served here. It decodes nothing: the key strings of this build are opaque placeholders that are
 * handed on as they are.
 */
public class Encryption {

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return data;
    }
}
