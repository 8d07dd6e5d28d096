/*
 * An empty package-private class with no fields or methods.
 */
package com.pelretix.passwordmanager;

class EmptyPlaceholder {
}
