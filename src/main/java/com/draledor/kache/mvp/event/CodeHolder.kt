/*
 * Wraps a single read-only code string in one object.
 */
package com.draledor.kache.mvp.event

class CodeHolder(val code : String)
