package uk.co.lanvatro.common.util;

/**
 * KeyValue processor class interface definition
 * 
 *
 * @param <K> Key data type
 * @param <V> Value data type
 */
public interface IKeyValueProcessor<K, V>
{
    /**
     * On key value callback
     * 
     * @param key - the Key
     * @param value - the Value
     * @throws Exception
     */
	void onKeyValue(K key, V value) throws Exception;
}
