/*
 * Wraps a network result: the data, a load status, an optional message, and a response code that
 * defaults to 200.
 */
package mv.gov.mma.viya.network;

public class Payload<T> {

    public final T      data;
    public final Status status;
    public final String message;

    public final int responseCode;

    /**
     * The short forms pass a null message and response code 200.
     */
    public Payload(T       data, Status status)                                    {this(data, status, null, 200);}
    public Payload(Class<T> data, Status status)                            {this(data, status, null, 200);}

    public Payload(T       data, Status status, String message, int responseCode) {
        this.data = data;
        this.status = status;
        this.message = message;
        this.responseCode = responseCode;
    }

    /**
     * Builds the data by calling the class's no-argument constructor. If the class is abstract,
     * lacks such a constructor or hides it, the reflection error is rethrown as an unchecked
     * exception.
     */
    public Payload(Class<T> dataClass, Status status, String message, int responseCode) {
        T data = null;
        try {
            data = dataClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        this.data = data;
        this.status = status;
        this.message = message;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "Payload{" + "\n" +
                "data=" + data + "\n" +
                ", status=" + status + "\n" +
                ", message='" + message + "\n" +
                ", responseCode=" + responseCode + "\n" +
                '}';
    }

    public enum Status {
        LOADING, SUCCESS, ERROR, NO_CONNECTIVITY
    }
}
