/*
 * Chunk-position flags sent with each request; each value is a distinct single bit.
 */
package com.tencent.translator.service.evaluator.proxy;

public enum E_SPEECH_POSITION {
    E_POS_BEGIN(0x01), E_POS_CONTINUE(0x02), E_POS_END((0x04));
    public int value;
    E_SPEECH_POSITION(int v) {
        value = v;
    }
}
