#version 330

// Text and crosshair buffers: x y z, u v (no normal)
layout(location = 0) in vec3 Position;
layout(location = 2) in vec2 TextureCoordinates;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;

out vec2 uv;

void main() {
	gl_Position = projectionMatrix * viewMatrix * modelMatrix * vec4(Position, 1.0);
	uv = TextureCoordinates;
}
