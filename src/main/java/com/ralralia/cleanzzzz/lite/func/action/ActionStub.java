/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.ralralia.cleanzzzz.lite.func.action;

class ActionStub {

}
