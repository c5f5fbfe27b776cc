package com.tf.cvcalc.doc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of formula bytes: String (text run), ReferenceToken and ArrayReference. The bytes are big-endian records:
 * 1 TEXT (UTF), 2 REF (i16 externSheet, i32 r1, c1, r2, c2, u8 flags), 3 EXP (i32 row, col).
 */
public class FormulaTokens {
	public static final int TEXT = 1, REF = 2, EXP = 3;
	/** Size of a REF record, tag included. */
	public static final int REF_SIZE = 20;

	/** An array member's marker, pointing at the array's anchor cell. */
	public record ArrayReference(int row, int column) {
	}

	private final List<Object> tokens;

	public FormulaTokens(List<Object> tokens) {
		this.tokens = tokens;
	}

	public int getTokenCount() {
		return tokens.size();
	}

	/** The token at this index, or null when out of range. */
	public Object getToken(int index) {
		return index >= 0 && index < tokens.size() ? tokens.get(index) : null;
	}

	/** Encodes Strings, ReferenceTokens and ArrayReferences as formula bytes. */
	public static byte[] encode(List<?> tokens) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (Object t : tokens) {
				if (t instanceof ReferenceToken r) {
					out.writeByte(REF);
					out.writeShort(r.getExternSheetIndex());
					out.writeInt(r.getFirstRow());
					out.writeInt(r.getFirstColumn());
					out.writeInt(r.getLastRow());
					out.writeInt(r.getLastColumn());
					out.writeByte(r.getFlags());
				} else if (t instanceof ArrayReference a) {
					out.writeByte(EXP);
					out.writeInt(a.row());
					out.writeInt(a.column());
				} else {
					out.writeByte(TEXT);
					out.writeUTF(String.valueOf(t));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** Decodes formula bytes (null gives no tokens); malformed bytes throw IllegalArgumentException. */
	public static FormulaTokens decode(byte[] formula) {
		List<Object> tokens = new ArrayList<>();
		if (formula != null) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(formula));
			try {
				while (in.available() > 0) {
					int tag = in.readUnsignedByte();
					switch (tag) {
						case TEXT -> tokens.add(in.readUTF());
						case REF -> tokens.add(new ReferenceToken(in.readShort(), in.readInt(), in.readInt(), in.readInt(),
								in.readInt(), in.readUnsignedByte()));
						case EXP -> tokens.add(new ArrayReference(in.readInt(), in.readInt()));
						default -> throw new IllegalArgumentException("Unknown formula record " + tag);
					}
				}
			} catch (IOException e) {
				throw new IllegalArgumentException("Truncated formula", e);
			}
		}
		return new FormulaTokens(tokens);
	}
}
