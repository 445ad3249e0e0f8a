package logging;

/** The app logger under the name LogUtil (Java callers); see Logger2. */
public class LogUtil extends Logger2 {
}
