// Stand-in for the live SDK's base callback type (not the vendor's code): only the type the app's
// EventCallback extends; it has no members of its own.
package com.tencent.live2;

public abstract class BaseCallback {
}
