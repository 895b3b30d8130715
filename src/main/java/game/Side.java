/*
 * Describes one tile edge as a row of slots, each holding a place type and a place key. Tile keeps
 * one per edge, matches neighbours by comparing types, remaps keys when places are renumbered, and
 * reverses edges when it rotates.
 */
package game;

public class Side {
    
    private static final int A = 0, B = 1, C = 2, SIZE = 3;
    
    private int[] keys, types;
    private int size;
    
    /**
     * Stores the given arrays themselves, so a later change through either reference shows in
     * both.
     */
    public Side(int[] types, int[] keys, int size) {
        this.size = size;
        this.types = types;
        this.keys = keys;
    }
    
    public Side(int typeA, int typeB, int typeC, int keyA, int keyB, int keyC) {
        this.size = SIZE;
        this.keys = new int[SIZE];
        this.types = new int[SIZE];
        this.keys[A] = keyA;
        this.keys[B] = keyB;
        this.keys[C] = keyC;
        this.types[A] = typeA;
        this.types[B] = typeB;
        this.types[C] = typeC;
    }
    
    /**
     * Keys stay at the array default of zero until setKeys replaces them.
     */
    public Side(int typeA, int typeB, int typeC) {
        this.size = SIZE;
        this.keys = new int[SIZE];
        this.types = new int[SIZE];
        this.types[A] = typeA;
        this.types[B] = typeB;
        this.types[C] = typeC;
    }
    
    public int[] getKeys() {
        return keys;
    }
    
    public void setKeys(int[] keys) {
        this.keys = keys;
    }
    
    public int keyAt(int index) {
        if (index < SIZE)
            return keys[index];
        return -1;
    }
    
    public int typeAt(int index) {
        if (index < SIZE)
            return types[index];
        return -1;
    }
    
    /**
     * Swaps slot i with slot size-1-i in both arrays. With size 3 only slots 0 and 2 swap, so keys
     * [4,5,6] become [6,5,4].
     */
    public void reverse() {
        for (int i = 0; i < size/2; i++) {
            int aux = keys[i];
            keys[i] = keys[size-i-1];
            keys[size-i-1] = aux;

            int aux2 = types[i];
            types[i] = types[size-i-1];
            types[size-i-1] = aux2;
        }
    }
    
    public int size() {
        return size;
    }
    
    @Override
    public boolean equals(Object s) {
        if (s instanceof Side) {
            Side ss = (Side)s;
            for (int i = 0; i < size; i++)
                if (this.types[i] != ss.types[i])
                    return false;
            return true;
        }
        return true;
    }
}
