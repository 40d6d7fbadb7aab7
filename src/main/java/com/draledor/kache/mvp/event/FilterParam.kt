/*
 * Pairs a non-null filter of any type with an integer index.
 */
package com.draledor.kache.mvp.event

class FilterParam(val filter : Any , val index : Int)
