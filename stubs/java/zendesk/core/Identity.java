// Stand-in for the Zendesk Support SDK, which is not served here: the user identity set on Zendesk.
package zendesk.core;

public interface Identity {
}
