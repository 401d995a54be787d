package net.minecraft;

/** Stand-in for Minecraft's CustomPayload (class_8710): a mod packet, known by its payload id. */
public interface class_8710 {
    /** getId() */
    class_8710.class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id: the id of a payload type. */
    record class_9154<T extends class_8710>(class_2960 id) {
        @Override
        public String toString() {
            return id.toString();
        }
    }
}
