/*
 * Checked push exception for duplicates; the no-argument form carries a fixed message.
 */
package com.zalnera.pushmsgsdk.exception;

public class DuplicateException extends PushBaseException
{

	private static final long serialVersionUID = -49103173291468961L;
	
	public DuplicateException()
	{
		super("DuplicateException--->");
	}
	
	public DuplicateException(String msg)
	{
		super(msg);
	}
}
