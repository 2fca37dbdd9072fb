/*
 * Typed list wrapper pairing Word items with a BaseListInfoMap; it is the result type of the
 * section word list request.
 */
package com.edu.biying.word.bean;

import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;

public class WordWrap extends BaseBeanListWrap<Word,BaseListInfoMap> {
}
