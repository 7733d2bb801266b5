/*
 * Empty package-private class with no fields or methods.
 */
package hf.valnera;

class PlaceholderHolder {
}
