package com.intel.webrtc.p2p;

import com.intel.webrtc.base.WoogeenException;

/**
 * This class defines the exception event for P2P including connection, messaging and client
 * errors.
 */
public class WoogeenP2PException extends WoogeenException {
  private Code code;

  /**
   * Error code for P2P exceptions
   */
  public enum Code {
    /*Connection (21xx)*/
    P2P_CONN_SERVER_UNKNOWN(2100),
    P2P_CONN_SERVER_NOT_SUPPORTED(2103),
    P2P_CONN_CLIENT_NOT_INITIALIZED(2111),
    P2P_CONN_AUTH_FAILED(2121),

    /*Messaging*/
    P2P_MESSAGING_TARGET_UNREACHABLE(2201),

    /* Client (24xx) */
    P2P_CLIENT_INVALID_STATE(2403),

    /* Unknown (9999) */
    P2P_CODE_UNKNOWN(9999);

    /**
     * Numeric code grouped by range: 21xx connection, 22xx messaging, 24xx client, 9999 unknown.
     */
    private final int value;

    private Code(int value){
      this.value = value;
    }

    public int getValue(){
      return this.value;
    }

    /**
     * Maps a numeric code back to its constant; any value not listed returns P2P_CODE_UNKNOWN
     * instead of throwing, unlike the generated valueOf(String).
     */
    public static Code valueOf(int value){
      switch (value){
        case 2100:
          return P2P_CONN_SERVER_UNKNOWN;
        case 2103:
          return P2P_CONN_SERVER_NOT_SUPPORTED;
        case 2111:
          return P2P_CONN_CLIENT_NOT_INITIALIZED;
        case 2121:
          return P2P_CONN_AUTH_FAILED;
        case 2201:
          return P2P_MESSAGING_TARGET_UNREACHABLE;
        case 2403:
          return P2P_CLIENT_INVALID_STATE;
        default:
          return P2P_CODE_UNKNOWN;
      }
    }
  }

  /**
   * Constructor for exception instance of P2P
   *
   * @param message - Error message for the exception
   * @param code - Supported error code for P2P
   */
  public WoogeenP2PException(String message, Code code) {
    super(message);
    this.code = code;
  }

  /**
   * Constructor for exception instance of P2P
   *
   * This will set error message of this exception to default error code string.
   *
   * @param code - Supported error code for P2P
   */
  public WoogeenP2PException(Code code) {
    // The message becomes the constant's name, e.g. "P2P_CONN_AUTH_FAILED"; a null code throws
    // NullPointerException here.
    super(code.toString());
    this.code = code;
  }

  /**
   * Get error code
   * @return Error code for the exception
   */
  public Code getCode() {
    return code;
  }
}
