package hf.valnera.lunar;

/**
 * Created by MainPanel; has no members.
 */
public class LunarConfig {
}
