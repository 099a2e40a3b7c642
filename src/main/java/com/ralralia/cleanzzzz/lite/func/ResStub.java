/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralralia.cleanzzzz.lite.func;

class ResStub {
}
