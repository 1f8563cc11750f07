/* Stand-in for the Linphone SIP SDK (org.linphone.core, not served): a chat message, only named by CoreListener. */
package org.linphone.core;

public interface ChatMessage {
}
