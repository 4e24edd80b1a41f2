package p1;

import v1.m_2;

/** Stand-in for media3's DrmSessionEventListener under its machine-made names: J keys loaded, L session acquired, U manager error, i0 keys removed, n keys restored. */
public interface j_2 {
    void J(int windowIndex, m_2 periodId);

    void L(int windowIndex, m_2 periodId, int state);

    void U(int windowIndex, m_2 periodId, Exception error);

    void i0(int windowIndex, m_2 periodId);

    void n(int windowIndex, m_2 periodId);
}
