/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no registry serves: only the
 * members the game calls. The phone provides the real one; the emulator has none, so opening an
 * sms:// connection fails there, as an unpaid send would.
 */
package javax.wireless.messaging;

public interface Message {
}
