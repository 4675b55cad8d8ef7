/*
 * Declares a per-vertex callback whose stop holder lets a handler end iteration.
 */
package au.com.melmeren.model.geo

import au.com.melmeren.lang.ValueHolder

interface IPolygonal {

    interface IVertexHandler {
        fun handleVertex(vertex: Point, stop: ValueHolder<Boolean>)
    }
}
