/*
 * Mutable holder for a transfer outcome: success flag, status code, raw body and error message.
 * toString prints the body's length, or "(null)", rather than its bytes.
 */
package app.transfer;

public final class TransferResult {
    public boolean successful;
    public int status;
    public byte[] body;
    public String errorMessage;

    @Override
    public final String toString() {
        return "Successful: "
                + this.successful
                + "  Status: "
                + this.status
                + "   Error Message: "
                + this.errorMessage
                + "  BodyLength: "
                + (this.body == null ? "(null)" : this.body.length);
    }
}
