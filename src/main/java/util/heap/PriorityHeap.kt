package util.heap

import coroutines.HeapNode
import coroutines.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Array-backed binary min-heap. A node at index i has its parent at (i - 1) / 2 and its children
 * at 2i + 1 and 2i + 2; for example, i = 5 has parent 2 and children 11 and 12. Each node keeps
 * its own index so that removeAt can reach it directly.
 */
open class PriorityHeap<T : HeapNode> {
    // items[0..size) are filled
    var items: Array<T?>? = null
    @Volatile
    private var _size: Int = 0

    /**
     * The array slots and the nodes' index fields are updated together, so node.index always
     * matches the node's array position.
     */
    private fun swap(i: Int, j: Int) {
        val items = items!!
        val tmp: T = items[j]!!
        val head: T = items[i]!!
        items[i] = tmp
        items[j] = head
        tmp.index = i
        head.index = j
    }

    fun add(node: T) {
        // the node's owner is always the queue subclass of this heap
        node.owner = this as HeapOwner

        // extend if necessary
        var items = this.items
        if (items == null) {
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.items = items
        } else if (sizeUpdater.get(this) >= items.size) {
            this.items = items.copyOf(sizeUpdater.get(this) * 2)
            items = this.items
        }

        val itemsCap = items!!
        val idx = sizeUpdater.get(this)

        sizeUpdater.set(this, sizeUpdater.get(this) + 1)
        itemsCap[idx] = node
        node.index = idx

        siftUp(idx)
    }

    fun removeAt(_i: Int): T {
        val items = this.items!!
        var i = _i
        // After the decrement, size is the index of the last element. That element is swapped into
        // slot i and its old slot is cleared.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        // If i is the last element, we don't need to reorder anything, just return it
        if (i < sizeUpdater.get(this)) {
            // we want to delete the node in i'th position
            // move the last node into its place, the removed node goes to the end
            swap(i, sizeUpdater.get(this))
            // The last element moved into slot i may belong above or below that slot, so it is
            // sifted in at most one direction.
            var didSift = false
            // Either it is smaller than the parent, or greater than its children
            // If its index is 0, the node is already the root, no need to sift up
            if (i > 0 && items[i]!!.compareTo(items[(i - 1) / 2]!!) < 0) {
                // sift up
                swap(i, (i - 1) / 2)
                // new node in place, now sift up from (i-1)/2
                siftUp((i - 1) / 2)
                didSift = true
            }
            // sift down is only needed if we didn't sift up
            if (!didSift) {
                // sift down
                // new node in place, now sift down
                // pick the child with minimum value and put that in place
                while ((i) * 2 + 1 < sizeUpdater.get(this)) {
                    // at least one child
                    // take the right child only if it is less than the left child
                    val minIndex: Int = if ((i) * 2 + 2 < sizeUpdater.get(this) &&
                        items[(i) * 2 + 2]!!
                            .compareTo(items[(i) * 2 + 1]!!)
                        < 0
                    ) {
                        (i) * 2 + 2
                    } else {
                        (i) * 2 + 1
                    }
                    // we have min child
                    // compare min child with node
                    if (items[i]!!.compareTo(items[minIndex]!!) > 0) {
                        swap(i, minIndex)
                        i = minIndex
                    } else {
                        // it is smaller than its min child, so should be there now
                        break
                    }
                }
            }
        }
        // The removed node now sits in the old last slot. Its owner and index are reset so that it
        // no longer refers to this heap.
        val removedNode: T = items.get(sizeUpdater.get(this))!!
        // Remove owner
        removedNode.owner = null
        // Remove index
        removedNode.index = -1
        // Remove it
        items[sizeUpdater.get(this)] = null
        return removedNode
    }

    /**
     * Moves the node at i toward the root while its parent compares greater, stopping at index 0.
     */
    private fun siftUp(i: Int) {
        val items = this.items!!
        var pos = i
        while (pos > 0 && items[(pos - 1) / 2]!!.compareTo(items[pos]!!) > 0) {
            swap(pos, (pos - 1) / 2)
            if (pos > 0) {
                pos = (pos - 1) / 2
            }
        }
    }

    companion object {
        val sizeUpdater: AtomicIntegerFieldUpdater<PriorityHeap<*>> =
            AtomicIntegerFieldUpdater.newUpdater<PriorityHeap<*>>(
                PriorityHeap::class.java,
                "_size"
            )
    }
}
