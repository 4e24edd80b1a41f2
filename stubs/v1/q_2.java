package v1;

import java.io.IOException;

/** Stand-in for media3's MediaSourceEventListener under its machine-made names: V load started, Z load error, b0 load completed, l downstream format changed, v load canceled. */
public interface q_2 {
    void V(int windowIndex, m_2 periodId, i_2 loadEventInfo, k_2 mediaLoadData);

    void Z(int windowIndex, m_2 periodId, i_2 loadEventInfo, k_2 mediaLoadData, IOException error, boolean wasCanceled);

    void b0(int windowIndex, m_2 periodId, i_2 loadEventInfo, k_2 mediaLoadData);

    void l(int windowIndex, m_2 periodId, k_2 mediaLoadData);

    void v(int windowIndex, m_2 periodId, i_2 loadEventInfo, k_2 mediaLoadData);
}
