/*
 * Lists numbered database failures, each pairing an integer code with a user-facing message;
 * toString joins the two, and DatabaseException uses the result as its message.
 */
package com.pelretix.passwordmanager.database;

public enum ErrorCode {
    /**
     * Codes fall in bands: 1 and 11 here, 101–112 for reading data and 201–207 for key spec
     * errors; within a band many entries share one message, so only the number tells them apart.
     */
    IO_FILE_NOT_FOUND(1, "File not found"),
    MESSAGE_DIGEST_ERROR(11, ""),
    READ_VERSION_IO_EXCEPTION(101, "Error reading data."),
    READ_ENCRYPTED_LENGTH(102, "Error reading data."),
    READ_ENCRYPTED_LENGTH_IO_EXCEPTION(103, "Error reading data."),
    READ_ENCRYPTED_BYTES(104, "Error reading data."),
    READ_ENCRYPTED_BYTES_IO_EXCEPTION(105, "Error reading data."),
    READ_ENCRYPTED_CHECKSUM_LENGTH(106, "Error reading data."),
    READ_ENCRYPTED_CHECKSUM_LENGTH_IO_EXCEPTION(107, "Error reading data."),
    READ_ENCRYPTED_CHECKSUM(108, "Error reading data."),
    READ_ENCRYPTED_CHECKSUM_IO_EXCEPTION(109, "Error reading data."),
    READ_ENCRYPTED_CHECKSUM_FAILED(110, "Error reading data."),
    READ_DECRYPT(111, "Error reading data."),
    READ_DECRYPTED_CHECKSUM_FAILED(112, "Error reading data."),
    MY_KEY_SPEC_SALT_READ_LENGTH(201, "Encryption Error."),
    MY_KEY_SPEC_SALT_READ_IO_EXCEPTION(202, "Encryption Error."),
    MY_KEY_SPEC_SALT_WRITE_IO_EXCEPTION(203, "Encryption Error."),
    MY_KEY_SPEC_NO_SUCH_ALGORITHM(204, "Encryption Error."),
    MY_KEY_SPEC_UNSUPPORTED_METHOD(205, "Encryption Error."),
    MY_KEY_SPEC_UNKNOWN_METHOD(206, "Encryption Error."),
    MY_KEY_SPEC_INVALID_SPEC(207, "Encryption Error.");

    private final int code;
    private final String message;

    ErrorCode(int Code, String Message) {
        code = Code;
        message = Message;
    }
    public int getCode() {
        return code;
    }
    /**
     * For example, IO_FILE_NOT_FOUND yields "1: File not found".
     */
    public String toString() {
        return "" + code + ": " + message;
    }
}
