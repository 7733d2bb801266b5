package hz.dodo.util;

/**
 * Declares no fields or methods beyond the implicit default constructor.
 */
public class EmptyHolder {
}
