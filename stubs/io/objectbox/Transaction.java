// Stand-in for ObjectBox's Transaction: only a type here, the in-memory store has no native transactions.
package io.objectbox;

public class Transaction {
}
