/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.github.pelsalix.sensorspot;

class MyApplication_ComponentTreeDeps {
}
